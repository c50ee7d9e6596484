/*
 * Builds CNPinyin wrappers from CN items, converting each item's chinese() text into an upper-case
 * pinyin key and deriving its group letter.
 */
package com.calrato.autoline.contact.cn;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 CN 列表转换成带拼音的列表（pinyin4j）
 */
public class CNPinyinFactory {

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> cnPinyins = new ArrayList<>();
        // Null input gives an empty list rather than null.
        if (list == null) {
            return cnPinyins;
        }
        for (T t : list) {
            cnPinyins.add(createCNPinyin(t));
        }
        return cnPinyins;
    }

    private static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        CNPinyin<T> cnPinyin = new CNPinyin<>(t);
        String chinese = t.chinese();
        StringBuilder sb = new StringBuilder();
        if (chinese != null) {
            for (int i = 0; i < chinese.length(); i++) {
                char c = chinese.charAt(i);
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyins != null && pinyins.length > 0) {
                    // 取第一个读音，去掉声调数字
                    sb.append(pinyins[0].replaceAll("[0-9]", "").toUpperCase());
                } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    sb.append(Character.toUpperCase(c));
                } else {
                    // Digits and symbols are kept as they are, so a name starting with a digit
                    // gets that digit as its first key character.
                    sb.append(c);
                }
            }
        }
        cnPinyin.pinyin = sb.toString();
        char first = cnPinyin.pinyin.isEmpty() ? '#' : cnPinyin.pinyin.charAt(0);
        // Any first character outside A–Z, or an empty key from null or empty text, falls into
        // '#'. For example "x5" becomes "X5" in group 'X', while "5x" becomes "5X" in group '#'.
        cnPinyin.firstChar = first >= 'A' && first <= 'Z' ? first : '#';
        return cnPinyin;
    }
}
