package edu.cmu.atlas.swrl;

/**
 * An object that works against a default knowledge base unless it is given another one.
 */
public interface KBDependent {
	public KnowledgeBase getDefaultKB();

	/**
	 * Returns the knowledge base that was the default before.
	 */
	public KnowledgeBase setDefaultKB(KnowledgeBase kb);
}
