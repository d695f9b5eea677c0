// Replaces newyulon.tellenor.util.PinyinUtil: the pinyin of Chinese text (through the served pinyin4j), for
// sorting and indexing names by their sound.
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

    /** Whether the character is a Chinese (CJK unified) character. */
    public static boolean isKanji(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin of each character, space separated; characters without pinyin stay as they are. */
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

    /** The pinyin of the text run together ("北京" gives "beijing"), used as the sort key. */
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
