package com.google.c;

public class f_2 {
}
