package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/**
 * A label of a posted topic (Topic's taglist). The answer carries it; no screen reads a field of
 * it. Serializable, as Topic's serialization requires.
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;
}
