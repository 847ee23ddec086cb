/*
 * DBFlow adapter that maps VideoInfoBean objects to rows of the `VideoInfoBean` table, with eight
 * columns keyed by `uniqid`. It supplies the SQL for create, insert, update, delete and save
 * (insert-or-replace). The bind methods fill each statement's `?` placeholders in the same column
 * order as that SQL. loadFromCursor builds a bean from a result row. The Boolean `is_voice` field
 * is stored as an INTEGER through a BooleanConverter, which the constructor takes from the
 * DatabaseHolder. The static `is_voice` property reaches that converter by looking this adapter up
 * through FlowManager, so the adapter must be registered before that property converts values.
 */
package com.norvilor.artcall.bean;

import com.dbflow5.StringUtils;
import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.config.DatabaseHolder;
import com.dbflow5.config.FlowManager;
import com.dbflow5.converter.BooleanConverter;
import com.dbflow5.converter.TypeConverter;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;
import com.dbflow5.query.property.TypeConvertedProperty;

public final class VideoInfoBean_Table extends ModelAdapter<VideoInfoBean> {
  /**
   * Holds a reference to a {@link TypeConverter} for {@link Boolean}.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public static final Property<String> uniqid = new Property<String>(VideoInfoBean.class, "uniqid");

  public static final Property<String> video_url = new Property<String>(VideoInfoBean.class, "video_url");

  public static final Property<String> small_image_url = new Property<String>(VideoInfoBean.class, "small_image_url");

  public static final Property<String> big_image_url = new Property<String>(VideoInfoBean.class, "big_image_url");

  public static final Property<String> item_name = new Property<String>(VideoInfoBean.class, "item_name");

  public static final Property<Long> update_time = new Property<Long>(VideoInfoBean.class, "update_time");

  public static final Property<String> file_name = new Property<String>(VideoInfoBean.class, "file_name");

  /**
   * The converter is not held by the static property; each lookup casts the adapter FlowManager
   * returns for the model class and reads its converter field.
   */
  public static final TypeConvertedProperty<Integer, Boolean> is_voice = new TypeConvertedProperty<Integer, Boolean>(VideoInfoBean.class, "is_voice",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          // The cast assumes the adapter registered for modelClass is this class; any other
          // adapter type would throw ClassCastException here.
          return ((VideoInfoBean_Table) FlowManager.getRetrievalAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
      });

  /**
   * The order matches the column order of the CREATE, INSERT and save statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqid,video_url,small_image_url,big_image_url,item_name,update_time,file_name,is_voice};

  public VideoInfoBean_Table(DatabaseHolder holder, DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
    // The holder must return a BooleanConverter for Boolean.class, or this cast fails while the
    // adapter is being built.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<VideoInfoBean> getTable() {
    return VideoInfoBean.class;
  }

  @Override
  public final String getTableName() {
    return "`VideoInfoBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps an unquoted name in backticks, so "update_time" and "`update_time`" both
    // become "`update_time`" and match the same case; any other name throws.
    final String columnName = StringUtils.quoteIfNeeded(name);
    switch (columnName) {
      case "`uniqid`": {
        return uniqid;
      }
      case "`video_url`": {
        return video_url;
      }
      case "`small_image_url`": {
        return small_image_url;
      }
      case "`big_image_url`": {
        return big_image_url;
      }
      case "`item_name`": {
        return item_name;
      }
      case "`update_time`": {
        return update_time;
      }
      case "`file_name`": {
        return file_name;
      }
      case "`is_voice`": {
        return is_voice;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // `uniqid` is the only primary key, and `is_voice` is INTEGER because it holds the converter's
    // numeric value rather than a Boolean.
    return "CREATE TABLE IF NOT EXISTS `VideoInfoBean`(`uniqid` TEXT, `video_url` TEXT, `small_image_url` TEXT, `big_image_url` TEXT, `item_name` TEXT, `update_time` INTEGER, `file_name` TEXT, `is_voice` INTEGER, PRIMARY KEY(`uniqid`))";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `VideoInfoBean`(`uniqid`,`video_url`,`small_image_url`,`big_image_url`,`item_name`,`update_time`,`file_name`,`is_voice`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values, then the WHERE key. Both take the same uniqid, so an
    // update finds its row only if the key is unchanged.
    return "UPDATE `VideoInfoBean` SET `uniqid`=?,`video_url`=?,`small_image_url`=?,`big_image_url`=?,`item_name`=?,`update_time`=?,`file_name`=?,`is_voice`=? WHERE `uniqid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VideoInfoBean` WHERE `uniqid`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    // INSERT OR REPLACE removes any existing row with the same `uniqid` before inserting, so save
    // works for both new and existing beans.
    return "INSERT OR REPLACE INTO `VideoInfoBean`(`uniqid`,`video_url`,`small_image_url`,`big_image_url`,`item_name`,`update_time`,`file_name`,`is_voice`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      VideoInfoBean model) {
    statement.bindStringOrNull(1, model.getUniqid());
    statement.bindStringOrNull(2, model.getVideo_url());
    statement.bindStringOrNull(3, model.getSmall_image_url());
    statement.bindStringOrNull(4, model.getBig_image_url());
    statement.bindStringOrNull(5, model.getItem_name());
    statement.bindLong(6, model.getUpdate_time());
    statement.bindStringOrNull(7, model.getFile_name());
    // The converter turns the Boolean into its number, and bindNumberOrNull binds SQL NULL when
    // that result is null.
    statement.bindNumberOrNull(8, global_typeConverterBooleanConverter.getDBValue(model.is_voice()));
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      VideoInfoBean model) {
    statement.bindStringOrNull(1, model.getUniqid());
    statement.bindStringOrNull(2, model.getVideo_url());
    statement.bindStringOrNull(3, model.getSmall_image_url());
    statement.bindStringOrNull(4, model.getBig_image_url());
    statement.bindStringOrNull(5, model.getItem_name());
    statement.bindLong(6, model.getUpdate_time());
    statement.bindStringOrNull(7, model.getFile_name());
    statement.bindNumberOrNull(8, global_typeConverterBooleanConverter.getDBValue(model.is_voice()));
    // Slot 9 is the WHERE `uniqid`=? of the update query, after the eight SET values.
    statement.bindStringOrNull(9, model.getUniqid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      VideoInfoBean model) {
    statement.bindStringOrNull(1, model.getUniqid());
  }

  @Override
  public final boolean exists(VideoInfoBean model, DatabaseWrapper wrapper) {
    // Looks up rows that match this bean's primary-key clause through the given wrapper, so the
    // check uses `uniqid` only.
    return SQLite.selectCountOf()
    .from(VideoInfoBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VideoInfoBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `uniqid` takes part in identity, which matches the PRIMARY KEY and the WHERE clauses of
    // the update and delete queries.
    clause.and(uniqid.eq(model.getUniqid()));
    return clause;
  }

  @Override
  public final VideoInfoBean loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    VideoInfoBean model = new VideoInfoBean();
    // The OrDefault getters fall back to a default when the column is absent from the cursor or
    // NULL, so partial projections still load.
    model.setUniqid(cursor.getStringOrDefault("uniqid"));
    model.setVideo_url(cursor.getStringOrDefault("video_url"));
    model.setSmall_image_url(cursor.getStringOrDefault("small_image_url"));
    model.setBig_image_url(cursor.getStringOrDefault("big_image_url"));
    model.setItem_name(cursor.getStringOrDefault("item_name"));
    model.setUpdate_time(cursor.getLongOrDefault("update_time"));
    model.setFile_name(cursor.getStringOrDefault("file_name"));
    // getColumnIndex returns -1 when the projection lacks the column, which the check below guards
    // along with a NULL value.
    final int index_is_voice= cursor.getColumnIndex("is_voice");
    if(index_is_voice != -1 && !cursor.isNull(index_is_voice)) {
      // A stored value is read as an int and handed to the converter, e.g. a stored 1 goes in as
      // 1.
      model.set_voice(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_is_voice)));
    } else {
      // A missing or NULL column still goes through the converter, with null as input, so the
      // field gets whatever the converter yields for null.
      model.set_voice(global_typeConverterBooleanConverter.getModelValue(null));
    }
    return model;
  }
}
