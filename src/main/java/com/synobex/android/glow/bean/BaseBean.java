/*
 * The Serializable base for the Glow data beans. Its constructor stamps the creation time, and it
 * carries eighteen reserve slots, three each of int, boolean, long, double, String and Object.
 * Subclasses add their own fields and inherit both the timestamp and the slots. No
 * serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field here or in a subclass therefore changes the id, and data serialized before the
 * change can no longer be read back.
 */
package com.synobex.android.glow.bean;

import java.io.Serializable;

/**
 * Nothing in this class reads or writes the reserve slots. They are set and read only by callers,
 * so any meaning comes from the code that uses them.
 */
public class BaseBean implements Serializable {
    private int reserve1;
    private boolean reserve10;
    private boolean reserve11;
    private boolean reserve12;
    private int reserve2;
    private int reserve3;
    private long reserve4;
    private long reserve5;
    private long reserve6;
    private double reserve7;
    private double reserve8;
    private double reserve9;
    /**
     * Set once in the constructor and changed only through setTimeStamp. Subclasses such as
     * HistoryCacheBean's entries may overwrite it with their own time.
     */
    private long timeStamp;
    private String reserve13;

    private String reserve14;

    private String reserve15;

    /**
     * These are typed Object, so whatever is stored in them must itself be Serializable when the
     * bean is serialized, or writing it throws NotSerializableException.
     */
    private Object reserve16;
    private Object reserve17;
    private Object reserve18;

    /**
     * The timestamp is milliseconds since the epoch from System.currentTimeMillis(). Because it is
     * set in the constructor, every subclass instance gets it without calling anything.
     */
    public BaseBean() {
        timeStamp = System.currentTimeMillis();
    }

    public int getReserve1() {
        return reserve1;
    }

    public String getReserve13() {
        return reserve13;
    }

    public String getReserve14() {
        return reserve14;
    }

    public String getReserve15() {
        return reserve15;
    }

    public Object getReserve16() {
        return reserve16;
    }

    public Object getReserve17() {
        return reserve17;
    }

    public Object getReserve18() {
        return reserve18;
    }

    public int getReserve2() {
        return reserve2;
    }

    public int getReserve3() {
        return reserve3;
    }

    public long getReserve4() {
        return reserve4;
    }

    public long getReserve5() {
        return reserve5;
    }

    public long getReserve6() {
        return reserve6;
    }

    public double getReserve7() {
        return reserve7;
    }

    public double getReserve8() {
        return reserve8;
    }

    public double getReserve9() {
        return reserve9;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isReserve10() {
        return reserve10;
    }

    public boolean isReserve11() {
        return reserve11;
    }

    public boolean isReserve12() {
        return reserve12;
    }

    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve10(boolean reserve10) {
        this.reserve10 = reserve10;
    }

    public void setReserve11(boolean reserve11) {
        this.reserve11 = reserve11;
    }

    public void setReserve12(boolean reserve12) {
        this.reserve12 = reserve12;
    }

    public void setReserve13(String reserve13) {
        this.reserve13 = reserve13;
    }

    public void setReserve14(String reserve14) {
        this.reserve14 = reserve14;
    }

    public void setReserve15(String reserve15) {
        this.reserve15 = reserve15;
    }

    public void setReserve16(Object reserve16) {
        this.reserve16 = reserve16;
    }

    public void setReserve17(Object reserve17) {
        this.reserve17 = reserve17;
    }

    public void setReserve18(Object reserve18) {
        this.reserve18 = reserve18;
    }

    public void setReserve2(int reserve2) {
        this.reserve2 = reserve2;
    }

    public void setReserve3(int reserve3) {
        this.reserve3 = reserve3;
    }

    public void setReserve4(long reserve4) {
        this.reserve4 = reserve4;
    }

    public void setReserve5(long reserve5) {
        this.reserve5 = reserve5;
    }

    public void setReserve6(long reserve6) {
        this.reserve6 = reserve6;
    }

    public void setReserve7(double reserve7) {
        this.reserve7 = reserve7;
    }

    public void setReserve8(double reserve8) {
        this.reserve8 = reserve8;
    }

    public void setReserve9(double reserve9) {
        this.reserve9 = reserve9;
    }

    /**
     * Replaces the creation time outright; nothing checks that the value is positive or earlier
     * than now.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
