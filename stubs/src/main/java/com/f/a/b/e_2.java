package com.f.a.b;

public class e_2 {
}
