package com.google.c;

public class c_2 {
}
