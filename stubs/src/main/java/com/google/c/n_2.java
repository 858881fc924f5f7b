package com.google.c;

public class n_2 {
}
