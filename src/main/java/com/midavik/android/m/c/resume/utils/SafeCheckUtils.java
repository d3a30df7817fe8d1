/*
 * Validates resume text character by character. Small predicates classify chars as CJK ideographs
 * (U+4E00–U+9FA5), ASCII letters, digits, a few symbols or brackets. The check methods combine
 * these predicates with length limits to accept or reject names, company, school and major names.
 * checkWorkingBirth instead parses two year-month strings through YCResumeUtils and compares the
 * year gap with 15 and, on a tie, the month gap with 5.
 */
package com.midavik.android.m.c.resume.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SafeCheckUtils {

    /**
     * check chinese char.
     *
     * @param line much line.
     * @return true is chinese.
     */
    public static boolean isChinese(String line) {
        // The pattern matches runs of ideographs, and the flag is set only when one run equals the
        // whole line. The line must therefore be non-empty and made only of ideographs, so "ab中"
        // fails.
        boolean flag = false;
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher matcher = pattern.matcher(line);
        while(matcher.find()){
            if(matcher.group(0).equals(line)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * check chinese char.
     *
     * @param c one char.
     * @return true is chinese.
     */
    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }


    /**
     * check chinese char.
     *
     * @param c one char.
     * @return true is chinese.
     */
    public static boolean isChineseChar(char c){
        String s = String.valueOf(c);
        if(s.matches("[\u4e00-\u9fa5]")) {
            return true;
        }
        return false;
    }

    public static boolean checkIfExistEnglishChar(String line){
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(line);
        return m.find();
    }
    public static boolean checkIfExistChineseChar(String line){
        // Compares the char count with the byte count in the default charset (UTF-8 on Android),
        // so any char needing more than one byte makes this true. For example, "abc" gives 3 and 3
        // and returns false.
        return line.length() != line.getBytes().length;
    }

    //是否包含中文字符
    public static boolean containsChinese(String str) {
        // Null or empty input gives false; otherwise the method returns on the first ideograph
        // found.
        if(!TextUtils.isEmpty(str)){
            if(str.length() > 0){
                char[] chars = str.toCharArray();
                for(char c : chars){
                    if(isChinese(c)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * check english cha.
     *
     * @param c one char.
     * @return true is english cha.
     */
    public static boolean isEnglishChar(char c){
        if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return true;
        }
        return false;
    }


    /**
     * check number
     */
    public static boolean isNumber(char c){
        // Character.isDigit accepts any Unicode decimal digit, including full-width ones, not only
        // 0-9.
        if(Character.isDigit(c)){
            return true;
        }

        return false;
    }

    /**
     * check specific symbol char: + ,# ,@ ,/
     */
    public static boolean isSpecificSymbolChar(char c){
        if(c == '+' || c == '#' || c == '@' || c =='/') {
            return true;
        }
        return false;
    }

    /**
     * check bracket symbol char: ( ) （ ）
     */
    public static boolean isBracketSymbolChar(char c){
        // Both ASCII and full-width parentheses count as brackets.
        if(c == '(' || c == ')' || c =='（' || c == '）') {
            return true;
        }
        return false;
    }

    public static boolean checkName(String name){
        // Only ASCII spaces are stripped before checking. The 2–10 length limit and the
        // all-ideograph rule then apply to the remaining text.
        name = name.replaceAll(" ","");
        if(name.length() < 2 || name.length() > 10 || !SafeCheckUtils.isChinese(name)){
            return false;
        }
        return true;
    }

    public static boolean checkCompanyName(Context context, String companyName){
        // The 2–50 length limit uses the raw text. After that, every char must be a digit,
        // ideograph, ASCII letter, one of + # @ /, or a bracket, so a space or & rejects the name.
        if(companyName.length() < 2 || companyName.length() > 50){
            return false;
        }
        char[] chars = companyName.toCharArray();
        for(int i = 0; i < chars.length; i++){
            if(!SafeCheckUtils.isNumber(chars[i]) && !SafeCheckUtils.isChineseChar(chars[i])
            && !SafeCheckUtils.isEnglishChar(chars[i]) && !SafeCheckUtils.isSpecificSymbolChar(chars[i])
            && !SafeCheckUtils.isBracketSymbolChar(chars[i])){
                return false;
            }
        }
        return true;
    }

    private static boolean checkShoolData(String schoolName){
        char[] chars = schoolName.toCharArray();
        for(int i = 0; i < chars.length; i++){
            // Returns true once any ideograph or ASCII letter appears, so text made only of digits
            // or symbols fails.
            if(SafeCheckUtils.isChineseChar(chars[i]) || SafeCheckUtils.isEnglishChar(chars[i])){
                return true;
            }
        }
        return false;
    }

    public static boolean existEnCnData(String schoolName){
        // Reaches the same answer as checkShoolData, using containsChinese and the regex letter
        // search instead.
        if(SafeCheckUtils.containsChinese(schoolName)){
            return true;
        }else if(SafeCheckUtils.checkIfExistEnglishChar(schoolName)){
            return true;
        }
        return false;
    }

    public static boolean checkSchoolName(Context context, String schoolName){
        // Requires 4–20 chars and at least one ideograph or letter, so "1234" has a valid length
        // but still fails.
        if(schoolName.length() < 4 || schoolName.length() > 20){
            return false;
        }
        if(!checkShoolData(schoolName)){
            return false;
        }
        return true;
    }

    public static boolean checkMajorName(Context context,String majorName){
        // Applies the same rule as checkSchoolName with a 2–30 length range.
        if(majorName.length() < 2 || majorName.length() > 30){
            return false;
        }
        if(!checkShoolData(majorName)){
            return false;
        }
        return true;
    }

    public static boolean checkWorkingBirth(String startWorkTime,String birth){
        // If either value is empty the result is false. Unparseable parts come back from
        // YCResumeUtils as 0.
        if(!TextUtils.isEmpty(startWorkTime) && !TextUtils.isEmpty(birth)) {
            int workYear = YCResumeUtils.getFormatYear(startWorkTime);
            int workMonth = YCResumeUtils.getFormatMonth(startWorkTime);
            int birthYear = YCResumeUtils.getFormatYear(birth);
            int birthMonth = YCResumeUtils.getFormatMonth(birth);
            // With birth month 3 and a work start fifteen years later, month 9 gives 6 > 5 and
            // passes, while month 8 gives 5 and fails. A gap of 16 or more years passes whatever
            // the months.
            if(workYear - birthYear > 15){
                return true;
            }else{
                if(workYear - birthYear == 15) {
                    if(workMonth - birthMonth > 5){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
