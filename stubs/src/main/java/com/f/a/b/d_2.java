package com.f.a.b;

public class d_2 {
}
