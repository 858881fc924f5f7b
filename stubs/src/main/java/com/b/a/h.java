package com.b.a;

public class h {
}
