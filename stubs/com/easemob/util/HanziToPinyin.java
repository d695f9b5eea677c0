// Replaces com.easemob.util.HanziToPinyin (chat SDK utility): splits text into tokens, each Chinese character
// with its pinyin as target (through newyulon.tellenor.util.PinyinUtil), other runs of text as they are.
package com.easemob.util;

import java.util.ArrayList;

import newyulon.tellenor.util.PinyinUtil;

public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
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
            if (PinyinUtil.isKanji(c)) {
                flush(tokens, other);
                String s = String.valueOf(c);
                tokens.add(new Token(Token.PINYIN, s, PinyinUtil.getSortKey(s).toUpperCase()));
            } else if (c == ' ') {
                flush(tokens, other);
            } else {
                other.append(c);
            }
        }
        flush(tokens, other);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder other) {
        if (other.length() > 0) {
            String s = other.toString();
            boolean latin = s.chars().allMatch(ch -> ch < 128);
            tokens.add(new Token(latin ? Token.LATIN : Token.UNKNOWN, s, s));
            other.setLength(0);
        }
    }
}
