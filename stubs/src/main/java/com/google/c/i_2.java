package com.google.c;

public class i_2 {
}
