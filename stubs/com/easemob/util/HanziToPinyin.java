// Replaces com.easemob.util.HanziToPinyin (chat SDK utility): splits text into tokens, each Chinese character
// with its upper-case pinyin as target (through newyulon.tellenor.util.PinyinUtil), other runs of text as
// they are.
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
