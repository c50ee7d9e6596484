/*
 * Sortable wrapper that pairs an item with its upper-case pinyin and its group letter, both filled
 * in by CNPinyinFactory through package access.
 */
package com.calrato.autoline.contact.cn;

import java.io.Serializable;

/**
 * 带拼音的条目：按首字母 A–Z 排序，非字母开头的归到 '#' 并排在最后
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>>, Serializable {

    public T data;
    /**
     * 大写拼音（汉字逐字转换，其它字符原样保留）
     */
    String pinyin;
    char firstChar;

    CNPinyin(T data) {
        this.data = data;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> other) {
        if (firstChar != other.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (other.firstChar == '#') {
                return -1;
            }
            return firstChar < other.firstChar ? -1 : 1;
        }
        // Within one letter the full pinyin strings decide, for example "BA" sorts before "BE";
        // '#' items are ordered the same way among themselves.
        return pinyin.compareTo(other.pinyin);
    }
}
