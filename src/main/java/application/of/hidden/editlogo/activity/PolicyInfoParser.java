/*
 * Empty RxHttp SimpleParser subclass that yields PolicyInfoModel results for requestPolicy.
 */
package application.of.hidden.editlogo.activity;

import application.of.hidden.editlogo.loginAndVip.model.PolicyInfoModel;

import rxhttp.wrapper.parse.SimpleParser;

public final class PolicyInfoParser extends SimpleParser<PolicyInfoModel> {
}
