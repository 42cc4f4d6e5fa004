package com.welnovo.lib;

public class StringDecoder {
    public static String decode(Object s) {
        return (String) s;
    }
}
