/*
 * Holds the prepared text of one news item for News.
 */
package ixvedex.News;

class NewsInfo
{
	public String text;

	public NewsInfo(String s)
	{
		text = s;
	}
}
