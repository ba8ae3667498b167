/*
 * Holds seven groups of five int tallies, one field per level from one to five in each group
 * (Stars, Attitudes, CarHealths, PassRates, Groomings, TrainNums, CNKYs), and exposes each field
 * through a plain getter and setter with no checks or derived values. The class is Serializable,
 * so instances can be written and read with Java serialization, and toString renders every field
 * in declaration order. No method reads another field or computes a total, so any sum, average or
 * share of the five levels is left to the caller.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

/**
 * Every field is a primitive int, so a fresh instance reports 0 for all 35 values, and a level
 * that was never set cannot be told apart from one that was set to 0.
 */
public class CoachCommentST implements Serializable {

    /**
     * Java serialization compares this value when reading a stream. Changing it makes instances
     * serialized earlier fail to deserialize with InvalidClassException. Leaving it at 1L after
     * adding or removing fields lets old streams still load, with any newly added int field left
     * at 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Star group: the word in each name marks the level, so oneStars is level one and fiveStars is
     * level five; the other six groups follow the same naming and order.
     */
    private int oneStars;
    private int twoStars;
    private int threeStars;
    private int fourStars;
    private int fiveStars;

    /**
     * Attitudes group, levels one to five in the same order as the star group.
     */
    private int oneAttitudes;
    private int twoAttitudes;
    private int threeAttitudes;
    private int fourAttitudes;
    private int fiveAttitudes;

    /**
     * CarHealths group, same five-level layout.
     */
    private int oneCarHealths;
    private int twoCarHealths;
    private int threeCarHealths;
    private int fourCarHealths;
    private int fiveCarHealths;

    /**
     * PassRates group, same five-level layout; despite the name these are whole ints, not
     * fractions.
     */
    private int onePassRates;
    private int twoPassRates;
    private int threePassRates;
    private int fourPassRates;
    private int fivePassRates;

    /**
     * Groomings group, same five-level layout.
     */
    private int oneGroomings;
    private int twoGroomings;
    private int threeGroomings;
    private int fourGroomings;
    private int fiveGroomings;

    /**
     * TrainNums group, same five-level layout.
     */
    private int oneTrainNums;
    private int twoTrainNums;
    private int threeTrainNums;
    private int fourTrainNums;
    private int fiveTrainNums;

    /**
     * CNKYs group, the last of the seven. toString also prints it last, so a group added after it
     * has to be appended after fiveCNKYs in toString to keep the output in declaration order.
     */
    private int oneCNKYs;
    private int twoCNKYs;
    private int threeCNKYs;
    private int fourCNKYs;
    private int fiveCNKYs;

    /**
     * The getters and setters below come in pairs, one pair per field, in the same group order as
     * the fields. Setters store any int as given, including negative values, and nothing keeps the
     * five levels of a group consistent with one another.
     */
    public int getOneStars() {
        return oneStars;
    }

    /**
     * There is no range check: setOneStars(-1) stores -1, and getOneStars() then returns -1.
     */
    public void setOneStars(int oneStars) {
        this.oneStars = oneStars;
    }

    public int getTwoStars() {
        return twoStars;
    }

    public void setTwoStars(int twoStars) {
        this.twoStars = twoStars;
    }

    public int getThreeStars() {
        return threeStars;
    }

    public void setThreeStars(int threeStars) {
        this.threeStars = threeStars;
    }

    public int getFourStars() {
        return fourStars;
    }

    public void setFourStars(int fourStars) {
        this.fourStars = fourStars;
    }

    public int getFiveStars() {
        return fiveStars;
    }

    public void setFiveStars(int fiveStars) {
        this.fiveStars = fiveStars;
    }

    public int getOneAttitudes() {
        return oneAttitudes;
    }

    public void setOneAttitudes(int oneAttitudes) {
        this.oneAttitudes = oneAttitudes;
    }

    public int getTwoAttitudes() {
        return twoAttitudes;
    }

    public void setTwoAttitudes(int twoAttitudes) {
        this.twoAttitudes = twoAttitudes;
    }

    public int getThreeAttitudes() {
        return threeAttitudes;
    }

    public void setThreeAttitudes(int threeAttitudes) {
        this.threeAttitudes = threeAttitudes;
    }

    public int getFourAttitudes() {
        return fourAttitudes;
    }

    public void setFourAttitudes(int fourAttitudes) {
        this.fourAttitudes = fourAttitudes;
    }

    public int getFiveAttitudes() {
        return fiveAttitudes;
    }

    public void setFiveAttitudes(int fiveAttitudes) {
        this.fiveAttitudes = fiveAttitudes;
    }

    public int getOneCarHealths() {
        return oneCarHealths;
    }

    public void setOneCarHealths(int oneCarHealths) {
        this.oneCarHealths = oneCarHealths;
    }

    public int getTwoCarHealths() {
        return twoCarHealths;
    }

    public void setTwoCarHealths(int twoCarHealths) {
        this.twoCarHealths = twoCarHealths;
    }

    public int getThreeCarHealths() {
        return threeCarHealths;
    }

    public void setThreeCarHealths(int threeCarHealths) {
        this.threeCarHealths = threeCarHealths;
    }

    public int getFourCarHealths() {
        return fourCarHealths;
    }

    public void setFourCarHealths(int fourCarHealths) {
        this.fourCarHealths = fourCarHealths;
    }

    public int getFiveCarHealths() {
        return fiveCarHealths;
    }

    public void setFiveCarHealths(int fiveCarHealths) {
        this.fiveCarHealths = fiveCarHealths;
    }

    public int getOnePassRates() {
        return onePassRates;
    }

    public void setOnePassRates(int onePassRates) {
        this.onePassRates = onePassRates;
    }

    public int getTwoPassRates() {
        return twoPassRates;
    }

    public void setTwoPassRates(int twoPassRates) {
        this.twoPassRates = twoPassRates;
    }

    public int getThreePassRates() {
        return threePassRates;
    }

    public void setThreePassRates(int threePassRates) {
        this.threePassRates = threePassRates;
    }

    public int getFourPassRates() {
        return fourPassRates;
    }

    public void setFourPassRates(int fourPassRates) {
        this.fourPassRates = fourPassRates;
    }

    public int getFivePassRates() {
        return fivePassRates;
    }

    public void setFivePassRates(int fivePassRates) {
        this.fivePassRates = fivePassRates;
    }

    public int getOneGroomings() {
        return oneGroomings;
    }

    public void setOneGroomings(int oneGroomings) {
        this.oneGroomings = oneGroomings;
    }

    public int getTwoGroomings() {
        return twoGroomings;
    }

    public void setTwoGroomings(int twoGroomings) {
        this.twoGroomings = twoGroomings;
    }

    public int getThreeGroomings() {
        return threeGroomings;
    }

    public void setThreeGroomings(int threeGroomings) {
        this.threeGroomings = threeGroomings;
    }

    public int getFourGroomings() {
        return fourGroomings;
    }

    public void setFourGroomings(int fourGroomings) {
        this.fourGroomings = fourGroomings;
    }

    public int getFiveGroomings() {
        return fiveGroomings;
    }

    public void setFiveGroomings(int fiveGroomings) {
        this.fiveGroomings = fiveGroomings;
    }

    public int getOneTrainNums() {
        return oneTrainNums;
    }

    public void setOneTrainNums(int oneTrainNums) {
        this.oneTrainNums = oneTrainNums;
    }

    public int getTwoTrainNums() {
        return twoTrainNums;
    }

    public void setTwoTrainNums(int twoTrainNums) {
        this.twoTrainNums = twoTrainNums;
    }

    public int getThreeTrainNums() {
        return threeTrainNums;
    }

    public void setThreeTrainNums(int threeTrainNums) {
        this.threeTrainNums = threeTrainNums;
    }

    public int getFourTrainNums() {
        return fourTrainNums;
    }

    public void setFourTrainNums(int fourTrainNums) {
        this.fourTrainNums = fourTrainNums;
    }

    public int getFiveTrainNums() {
        return fiveTrainNums;
    }

    public void setFiveTrainNums(int fiveTrainNums) {
        this.fiveTrainNums = fiveTrainNums;
    }

    public int getOneCNKYs() {
        return oneCNKYs;
    }

    public void setOneCNKYs(int oneCNKYs) {
        this.oneCNKYs = oneCNKYs;
    }

    public int getTwoCNKYs() {
        return twoCNKYs;
    }

    public void setTwoCNKYs(int twoCNKYs) {
        this.twoCNKYs = twoCNKYs;
    }

    public int getThreeCNKYs() {
        return threeCNKYs;
    }

    public void setThreeCNKYs(int threeCNKYs) {
        this.threeCNKYs = threeCNKYs;
    }

    public int getFourCNKYs() {
        return fourCNKYs;
    }

    public void setFourCNKYs(int fourCNKYs) {
        this.fourCNKYs = fourCNKYs;
    }

    public int getFiveCNKYs() {
        return fiveCNKYs;
    }

    public void setFiveCNKYs(int fiveCNKYs) {
        this.fiveCNKYs = fiveCNKYs;
    }

    @Override
    public String toString() {
        // Builds one line that starts with the class name and lists every field as name=value,
        // separated by single spaces, in declaration order. With only twoStars set to 3, the
        // output begins "{CoachCommentST: oneStars=0 twoStars=3 threeStars=0" and ends
        // "fiveCNKYs=0}".
        StringBuffer sb = new StringBuffer("{CoachCommentST:");
        sb.append(" oneStars=" + this.oneStars);
        sb.append(" twoStars=" + this.twoStars);
        sb.append(" threeStars=" + this.threeStars);
        sb.append(" fourStars=" + this.fourStars);
        sb.append(" fiveStars=" + this.fiveStars);

        // The blank lines in the source only separate the groups; the output has no marker between
        // groups, so " fiveStars=0" is followed directly by " oneAttitudes=0".
        sb.append(" oneAttitudes=" + this.oneAttitudes);
        sb.append(" twoAttitudes=" + this.twoAttitudes);
        sb.append(" threeAttitudes=" + this.threeAttitudes);
        sb.append(" fourAttitudes=" + this.fourAttitudes);
        sb.append(" fiveAttitudes=" + this.fiveAttitudes);

        sb.append(" oneCarHealths=" + this.oneCarHealths);
        sb.append(" twoCarHealths=" + this.twoCarHealths);
        sb.append(" threeCarHealths=" + this.threeCarHealths);
        sb.append(" fourCarHealths=" + this.fourCarHealths);
        sb.append(" fiveCarHealths=" + this.fiveCarHealths);

        sb.append(" onePassRates=" + this.onePassRates);
        sb.append(" twoPassRates=" + this.twoPassRates);
        sb.append(" threePassRates=" + this.threePassRates);
        sb.append(" fourPassRates=" + this.fourPassRates);
        sb.append(" fivePassRates=" + this.fivePassRates);

        sb.append(" oneGroomings=" + this.oneGroomings);
        sb.append(" twoGroomings=" + this.twoGroomings);
        sb.append(" threeGroomings=" + this.threeGroomings);
        sb.append(" fourGroomings=" + this.fourGroomings);
        sb.append(" fiveGroomings=" + this.fiveGroomings);

        sb.append(" oneTrainNums=" + this.oneTrainNums);
        sb.append(" twoTrainNums=" + this.twoTrainNums);
        sb.append(" threeTrainNums=" + this.threeTrainNums);
        sb.append(" fourTrainNums=" + this.fourTrainNums);
        sb.append(" fiveTrainNums=" + this.fiveTrainNums);

        sb.append(" oneCNKYs=" + this.oneCNKYs);
        sb.append(" twoCNKYs=" + this.twoCNKYs);
        sb.append(" threeCNKYs=" + this.threeCNKYs);
        sb.append(" fourCNKYs=" + this.fourCNKYs);
        sb.append(" fiveCNKYs=" + this.fiveCNKYs);
        // The closing brace is appended after the last field, so the text always starts with { and
        // ends with }. It is not JSON, since the keys are unquoted and the fields are separated by
        // spaces.
        sb.append("}");
        return sb.toString();
    }
}
