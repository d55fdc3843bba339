// Stand-in for a PPR query criteria condition: attribute, operator and operand.
package com.lanvebex.PPRNBbase.query;

public class PPRCriteriaCondition {
	private String attributeName;
	private String operator;
	private String operand;

	PPRCriteriaCondition(String attributeName, String operator, String operand) {
		this.attributeName = attributeName;
		this.operator = operator;
		this.operand = operand;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getOperator() {
		return operator;
	}

	public String getOperand() {
		return operand;
	}
}
