package com.b.a;

public class a_2 {
}
