package com.google.c.g;

public class a_2 {
}
