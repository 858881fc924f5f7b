package com.google.c;

public class e_2 {
}
