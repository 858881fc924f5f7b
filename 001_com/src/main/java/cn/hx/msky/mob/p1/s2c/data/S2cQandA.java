package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个问题和它的回答（回答列表在第一条回答到来时才建立）
 */
public class S2cQandA implements Serializable {
	private static final long serialVersionUID = 1L;
	private S2cQuestionAnswer question;
	private List<S2cQuestionAnswer> answer;

	public S2cQuestionAnswer getQuestion() {
		return question;
	}

	public void setQuestion(S2cQuestionAnswer question) {
		this.question = question;
	}

	public List<S2cQuestionAnswer> getAnswer() {
		return answer;
	}

	public void setAnswer(List<S2cQuestionAnswer> answer) {
		this.answer = answer;
	}
}
