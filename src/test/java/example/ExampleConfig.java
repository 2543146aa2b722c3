package example;

import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The caller's side: a SessionFactory on in-memory H2, and the DAOs whose @Resource field Spring
 * fills with it.
 */
@Configuration
public class ExampleConfig {
	@Bean
	public SessionFactory sessionFactory() {
		return new org.hibernate.cfg.Configuration()
				.addAnnotatedClass(NewsType.class)
				.addAnnotatedClass(News.class)
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.setProperty("hibernate.current_session_context_class", "thread")
				.buildSessionFactory();
	}

	@Bean
	public NewsDao newsDao() {
		return new NewsDao();
	}

	@Bean
	public NewsTypeDao newsTypeDao() {
		return new NewsTypeDao();
	}
}
