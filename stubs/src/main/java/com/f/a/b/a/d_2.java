package com.f.a.b.a;

public class d_2 {
}
