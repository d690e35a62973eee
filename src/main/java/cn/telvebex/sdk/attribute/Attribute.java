package cn.telvebex.sdk.attribute;

/**
 * Base of every attribute a ResourceClass maps a tag or attribute name to; the parser tells the
 * kinds apart by their subclasses.
 */
public abstract class Attribute {
}
