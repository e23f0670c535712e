package com.sylavio.compose.text;

public final class R {
    private R() {}
}
