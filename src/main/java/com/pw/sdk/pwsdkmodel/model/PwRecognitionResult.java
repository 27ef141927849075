/*
 * Holds one recognition result: a kind number with its score, six int values lLft to lHei, and up
 * to three class numbers with matching scores. cllassNoIsExists tells whether any class slot is
 * filled, with -1 marking an empty slot.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.Arrays;

/**
 * 功能描述：返回参数
 */

public class PwRecognitionResult {

	int lKindNo;
	float fKindScore;//类别得分0-1
	int lLft;
	int lTop;
	int lRgt;
	int lBtm;
	int lWid;
	int lHei;
	/**
	 * Both arrays start as three zeros. The getters hand out these same arrays and the setters
	 * store the passed reference, so changes made through either side show in this object.
	 */
	int[] lClassNo = new int[3];
	float[] fScoreNo = new float[3];//类别得分0-1

	/**
	 * Returns false for a null or empty array or when every entry is -1, and true as soon as one
	 * entry differs. For example, {-1,-1,4} gives true, and a fresh object also gives true because
	 * its slots hold 0.
	 */
	public boolean cllassNoIsExists(){
		if(null != lClassNo && lClassNo.length > 0){
			for (int i = 0; i < lClassNo.length; i++) {
				if(lClassNo[i] != -1)
					return true;
			}
			return false;
		}
		return false;
	}

	public float getfKindScore() {
		return fKindScore;
	}

	public float[] getfScoreNo() {
		return fScoreNo;
	}

	public int getlBtm() {
		return lBtm;
	}

	public int[] getlClassNo() {
		return lClassNo;
	}

	public int getlHei() {
		return lHei;
	}

	public int getlKindNo() {
		return lKindNo;
	}

	public int getlLft() {
		return lLft;
	}

	public int getlRgt() {
		return lRgt;
	}

	public int getlTop() {
		return lTop;
	}

	public int getlWid() {
		return lWid;
	}

	public void setfKindScore(float fKindScore) {
		this.fKindScore = fKindScore;
	}

	public void setfScoreNo(float[] fScoreNo) {
		this.fScoreNo = fScoreNo;
	}

	public void setlBtm(int lBtm) {
		this.lBtm = lBtm;
	}

	public void setlClassNo(int[] lClassNo) {
		this.lClassNo = lClassNo;
	}

	public void setlHei(int lHei) {
		this.lHei = lHei;
	}

	public void setlKindNo(int lKindNo) {
		this.lKindNo = lKindNo;
	}

	public void setlLft(int lLft) {
		this.lLft = lLft;
	}

	public void setlRgt(int lRgt) {
		this.lRgt = lRgt;
	}

	public void setlTop(int lTop) {
		this.lTop = lTop;
	}

	public void setlWid(int lWid) {
		this.lWid = lWid;
	}

	@Override
	public String toString() {
		return "PwRecognitionResult{" +
				"lKindNo=" + lKindNo +
				", fKindScore=" + fKindScore +
				", lLft=" + lLft +
				", lTop=" + lTop +
				", lRgt=" + lRgt +
				", lBtm=" + lBtm +
				", lWid=" + lWid +
				", lHei=" + lHei +
				", lClassNo=" + Arrays.toString(lClassNo) +
				", fScoreNo=" + Arrays.toString(fScoreNo) +
				'}';
	}
}
