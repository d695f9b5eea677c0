// 代替 newyulon.tellenor.util.PinyinUtil：经 pinyin4j 取汉字的拼音，用来按读音给名字排序、建索引。
package newyulon.tellenor.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** 是否汉字（CJK 统一汉字） */
    public static boolean isKanji(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** 每个字的拼音，空格隔开；没有拼音的字原样保留 */
    public static String parse(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(toPinyin(text.charAt(i)));
        }
        return sb.toString();
    }

    /** 拼音连在一起（"北京" 得 "beijing"），作排序键 */
    public static String getSortKey(String text) {
        return parse(text).replace(" ", "");
    }

    private static String toPinyin(char c) {
        if (isKanji(c)) {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
        }
        return String.valueOf(c);
    }
}
