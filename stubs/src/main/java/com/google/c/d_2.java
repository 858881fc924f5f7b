package com.google.c;

public class d_2 {
}
