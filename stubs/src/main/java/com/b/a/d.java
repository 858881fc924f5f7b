package com.b.a;

public class d {
}
