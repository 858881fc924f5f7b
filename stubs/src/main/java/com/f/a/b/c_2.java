package com.f.a.b;

public class c_2 {
}
