/*
 * Result of the greeting API call, holding the parsed greeting entries.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Greeting;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class MaBaasApiGetGreetingResult extends MaBaasApiBaseResult {

	/**
	 * Inline means the greeting elements sit directly under the root with no wrapper. With
	 * required=false the list stays null when none are present.
	 */
	@ElementList(inline = true, name = "greeting", required = false)
	public List<Greeting> greetings;
}
