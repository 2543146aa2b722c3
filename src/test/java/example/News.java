/*
 * JPA entity for a news item with a generated id, a title, a hit count and a many-to-one link to
 * its NewsType. The link may be null, as it is for the Weather item used by the demo and the
 * tests.
 */
package example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A news item, joined to its type (the news/type join that ParamFetch describes).
 */
@Entity
public class News {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String title;
	private Integer hits;
	/**
	 * A null type is allowed here; the tests expect an inner join on it to drop such items and a
	 * left join to keep them.
	 */
	@ManyToOne
	private NewsType type;

	public News() {
	}

	public News(String title, Integer hits, NewsType type) {
		this.title = title;
		this.hits = hits;
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getHits() {
		return hits;
	}

	public void setHits(Integer hits) {
		this.hits = hits;
	}

	public NewsType getType() {
		return type;
	}

	public void setType(NewsType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Shows the type through NewsType's toString (its name), or the text null when there is
		// none, as in Weather(10, null).
		return title + "(" + hits + ", " + type + ")";
	}
}
