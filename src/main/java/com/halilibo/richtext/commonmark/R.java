package com.halilibo.richtext.commonmark;

public final class R {
    private R() {}
}
