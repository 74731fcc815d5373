/*
 * Holds a tagged text result whose content splits into text before and after a list of folding
 * answers, each answer pairing a text with a data string. The nested classes are filled from the
 * JSON keys named in their JSONField annotations.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class IepRequestTextResultTag3 implements Serializable {
    @JSONField(fieldName = "content")
    public Content content;

    @JSONField(fieldName = "tag")
    public String tag;

	private static final long serialVersionUID = 4217024478977364360L;
	
	public static class Content implements Serializable{
		private static final long serialVersionUID = 1L;
		@JSONField(fieldName = "postText")
		public String postText;
		
		@JSONField(fieldName = "preText")
		public String preText;
		
		@JSONField(fieldName = "foldingAnswer")
		public ArrayList<FoldingAnswer> foldingAnswer;
	}
	public static class FoldingAnswer implements Serializable{
		private static final long serialVersionUID = 1L;
		@JSONField(fieldName = "data")
		public String data;
		
		@JSONField(fieldName = "text")
		public String text;
	}
}
