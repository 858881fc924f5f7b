package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

/**
 * The agent part of S2cGetSameTripMsg. The answer carries it; no screen reads a field of it.
 */
public class S2cAgentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
