/*
 * Plain mutable holder with one getter and one setter per field and no logic of its own. Strings
 * stay null and typeid stays 0 until they are set.
 */
package com.norvilor.artcall.module.api;

/**
 * One text-API item as fastjson fills it; typeid picks the row layout and apienum names the
 * ApiEnum whose field the row shows.
 */
public class XhBean {
    private String content;
    private String dialogue;
    private String quest;
    private String result;
    private String word;
    /**
     * Chooses the row layout; it is 0 when never set.
     */
    private int typeid;
    /**
     * Holds an ApiEnum name as text, not the enum value itself.
     */
    private String apienum;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDialogue() {
        return dialogue;
    }

    public void setDialogue(String dialogue) {
        this.dialogue = dialogue;
    }

    public String getQuest() {
        return quest;
    }

    public void setQuest(String quest) {
        this.quest = quest;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getTypeid() {
        return typeid;
    }

    /**
     * This sets typeid even though its name breaks the getX/setX pairing the other fields follow.
     */
    public void setTyIdForBean(int typeid) {
        this.typeid = typeid;
    }

    public String getApienum() {
        return apienum;
    }

    public void setApienum(String apienum) {
        this.apienum = apienum;
    }
}
