package com.google.c;

public class l_2 {
}
