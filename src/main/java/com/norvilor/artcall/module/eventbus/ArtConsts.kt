/*
 * Declares an empty ArtConsts object in the eventbus package.
 */
package com.norvilor.artcall.module.eventbus

object ArtConsts
