/*
 * Describes the ExamSubjectLibs SQLite table through string constants (the table name, the column
 * names, and CREATE, DROP and DELETE statements). It also carries one row's values in a
 * Serializable bean with getters, setters and a toString. The SQL constants are built at class
 * load from the FIELD_ constants, so renaming a column constant changes TABLE_CREATE and fields
 * together.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

public class ExamSubjectLibs_1 implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "ExamSubjectLibs";
    public static final String FIELD_ID = "id";
    public static final String FIELD_SORTORDER = "sortOrder";
    public static final String FIELD_CLASSNAME = "className";
    public static final String FIELD_LIBCLASS = "libClass";
    public static final String FIELD_SUBJECTTYPE = "subjectType";
    public static final String FIELD_SUBJCTCONTENT = "subjectContent";
    public static final String FIELD_SUBJCTIMAGE = "subjectImage";
    public static final String FIELD_SUBJCTOPTIONS = "subjectOptions";
    public static final String FIELD_CORRECTANSWER = "correctAnswer";
    public static final String FIELD_EXPLANATION = "explanation";

    /**
     * Concatenates to "CREATE TABLE IF NOT EXISTS ExamSubjectLibs (id INTEGER PRIMARY KEY
     * AUTOINCREMENT, sortOrder varchar, className varchar, ...", with the columns in the same
     * order as fields. IF NOT EXISTS makes running it again on an existing database a no-op, so it
     * never alters the columns of a table that is already there.
     */
    public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FIELD_SORTORDER + " varchar, " + FIELD_CLASSNAME + " varchar, " + FIELD_LIBCLASS + " varchar, " + FIELD_SUBJECTTYPE + " varchar, " + FIELD_SUBJCTCONTENT + " varchar, " + FIELD_SUBJCTIMAGE + " varchar, " + FIELD_SUBJCTOPTIONS + " varchar, " + FIELD_CORRECTANSWER + " varchar, " + FIELD_EXPLANATION + ");";
    /**
     * IF EXISTS lets the drop run without an error when the table is absent; running TABLE_DROP
     * and then TABLE_CREATE rebuilds an empty table.
     */
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * Removes every row but keeps the table. Because id is AUTOINCREMENT, SQLite keeps the highest
     * id used in sqlite_sequence, so rows inserted afterwards get ids above the deleted ones
     * rather than starting again at 1.
     */
    public static final String TABLE_TRUNCATE = "DELETE FROM " + TABLE_NAME;

    /**
     * Holds the same ten column names, in the same order TABLE_CREATE declares them, so position i
     * in this array is column i of the created table.
     */
    public static final String[] fields = new String[]{FIELD_ID, FIELD_SORTORDER, FIELD_CLASSNAME, FIELD_LIBCLASS,
            FIELD_SUBJECTTYPE, FIELD_SUBJCTCONTENT, FIELD_SUBJCTIMAGE, FIELD_SUBJCTOPTIONS, FIELD_CORRECTANSWER, FIELD_EXPLANATION};
    /**
     * id holds the INTEGER PRIMARY KEY, which SQLite stores as a 64-bit signed value, so long
     * covers its full range; it reads 0 until set.
     */
    private long id;
    private long sortOrder;
    private String className;
    private String libClass;
    private String subjectClass;
    private int subjectType;
    private String subjectContent;
    private String subjectImage;
    private String subjectOptions;
    private String correctAnswer;
    private String explanation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLibClass() {
        return libClass;
    }

    public void setLibClass(String libClass) {
        this.libClass = libClass;
    }

    public String getSubjectClass() {
        return subjectClass;
    }

    public void setSubjectClass(String subjectClass) {
        this.subjectClass = subjectClass;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    public String getSubjectImage() {
        return subjectImage;
    }

    public void setSubjectImage(String subjectImage) {
        this.subjectImage = subjectImage;
    }

    public String getSubjectOptions() {
        return subjectOptions;
    }

    public void setSubjectOptions(String subjectOptions) {
        this.subjectOptions = subjectOptions;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("{ExamSubjectLibs_1:");
        sb.append(" id=" + this.id);
        sb.append(" sortOrder=" + this.sortOrder);
        sb.append(" className=" + this.className);
        sb.append(" libClass=" + this.libClass);
        sb.append(" subjectClass=" + this.subjectClass);
        sb.append(" subjectType=" + this.subjectType);
        sb.append(" subjectContent=" + this.subjectContent);
        sb.append(" subjectImage=" + this.subjectImage);
        sb.append(" subjectOptions=" + this.subjectOptions);
        sb.append(" correctAnswer=" + this.correctAnswer);
        sb.append(" explanation=" + this.explanation);
        sb.append("}");
        return sb.toString();
    }
}
