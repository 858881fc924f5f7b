package com.f.a.b.f;

public class a_2 {
}
