package com.a.a;

public class d {
}
