package com.cn.alvora.qeasydrive.model;

/**
 * 题目选项
 */
public class ABCD {
	private String A;// 选项 A
	private String B;// 选项 B
	private String C;// 选项 C (判断题没有)
	private String D;// 选项 D (判断题没有)

	public String getA() {
		return A;
	}

	public void setA(String A) {
		this.A = A;
	}

	public String getB() {
		return B;
	}

	public void setB(String B) {
		this.B = B;
	}

	public String getC() {
		return C;
	}

	public void setC(String C) {
		this.C = C;
	}

	public String getD() {
		return D;
	}

	public void setD(String D) {
		this.D = D;
	}
}
