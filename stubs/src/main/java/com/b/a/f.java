package com.b.a;

public class f {
}
