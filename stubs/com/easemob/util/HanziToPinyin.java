// 代替聊天 SDK 工具 com.easemob.util.HanziToPinyin：把文字切成片，每个汉字以大写拼音为 target（经
// newyulon.tellenor.util.PinyinUtil），其他连续文字原样。
package com.easemob.util;

import java.util.ArrayList;

import newyulon.tellenor.util.PinyinUtil;

public class HanziToPinyin {

    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (PinyinUtil.isKanji(c) || c == ' ') {
                flush(tokens, other);
            }
            if (PinyinUtil.isKanji(c)) {
                String s = String.valueOf(c);
                tokens.add(new Token(s, PinyinUtil.getSortKey(s).toUpperCase()));
            } else if (c != ' ') {
                other.append(c);
            }
        }
        flush(tokens, other);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder other) {
        if (other.length() > 0) {
            tokens.add(new Token(other.toString(), other.toString()));
            other.setLength(0);
        }
    }
}
