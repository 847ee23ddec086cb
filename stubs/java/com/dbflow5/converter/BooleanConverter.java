// Stand-in for the DBFlow API, written for this project: only what the project's code uses.
package com.dbflow5.converter;

/** Stores a Boolean as INTEGER: true is 1, false is 0, null stays null. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {
    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data == 1;
    }
}
