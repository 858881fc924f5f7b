package cn.hx.msky.mob.p1.s2c.data;

/** Answer of 200645 (profile saved): the profile as the server keeps it now. */
public class S2cUpdatePersonalInfo extends S2cGetPersonalInfo {

	private static final long serialVersionUID = 1L;
}
