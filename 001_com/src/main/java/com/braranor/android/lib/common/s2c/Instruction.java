/*
 * Serializable holder of one image reference and a list of text blocks with colours, all public
 * fields read and written directly; DesBlock is a non-static inner class, so each block keeps a
 * reference to an enclosing Instruction.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * 轮子的朝向图片和注意事项
 */
public class Instruction implements Serializable {
	public String image; // 轮子的朝向图片
	public List<DesBlock> desBlocks; // 注意事项的文本块
	
	public class DesBlock implements Serializable{
		public String text; // 空白为灰色文本，蓝色为荧光文本
		public String color;
	}
}
