package com.f.a.b;

public class f_2 {
}
