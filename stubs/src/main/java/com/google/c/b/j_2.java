package com.google.c.b;

public class j_2 {
}
