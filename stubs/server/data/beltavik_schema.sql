-- Schema of the replacement server's in-memory H2 database (see BeltavikServer).
-- Texts are stored as the app sends them (Java-escaped); photos by their name under /uploads/.
CREATE TABLE users (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(2000) NOT NULL,
  email VARCHAR(255) NOT NULL UNIQUE,
  password VARCHAR(255) NOT NULL,
  status VARCHAR(2000) DEFAULT '' NOT NULL,
  photo VARCHAR(255) DEFAULT '' NOT NULL,
  staff INT DEFAULT 0 NOT NULL,
  noti_on INT DEFAULT 1 NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE categories (id INT PRIMARY KEY, name VARCHAR(255) NOT NULL);
CREATE TABLE subcategories (id INT PRIMARY KEY, cat_id INT NOT NULL REFERENCES categories(id), name VARCHAR(255) NOT NULL);
CREATE TABLE questions (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL REFERENCES users(id),
  subcat_id INT NOT NULL,
  title CLOB NOT NULL,
  data CLOB NOT NULL,
  title_multi_id VARCHAR(2000) DEFAULT '' NOT NULL,
  data_multi_id VARCHAR(2000) DEFAULT '' NOT NULL,
  photo VARCHAR(255) DEFAULT '' NOT NULL,
  width INT DEFAULT 0 NOT NULL, height INT DEFAULT 0 NOT NULL,
  thumb_width INT DEFAULT 0 NOT NULL, thumb_height INT DEFAULT 0 NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE answers (
  id INT AUTO_INCREMENT PRIMARY KEY,
  question_id INT NOT NULL REFERENCES questions(id) ON DELETE CASCADE,
  user_id INT NOT NULL REFERENCES users(id),
  data CLOB NOT NULL,
  multi_id VARCHAR(2000) DEFAULT '' NOT NULL,
  photo VARCHAR(255) DEFAULT '' NOT NULL,
  width INT DEFAULT 0 NOT NULL, height INT DEFAULT 0 NOT NULL,
  thumb_width INT DEFAULT 0 NOT NULL, thumb_height INT DEFAULT 0 NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE replies (
  id INT AUTO_INCREMENT PRIMARY KEY,
  answer_id INT NOT NULL REFERENCES answers(id) ON DELETE CASCADE,
  question_id INT NOT NULL,
  user_id INT NOT NULL REFERENCES users(id),
  data CLOB NOT NULL,
  multi_id VARCHAR(2000) DEFAULT '' NOT NULL,
  photo VARCHAR(255) DEFAULT '' NOT NULL,
  width INT DEFAULT 0 NOT NULL, height INT DEFAULT 0 NOT NULL,
  thumb_width INT DEFAULT 0 NOT NULL, thumb_height INT DEFAULT 0 NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
-- kind: 'question', 'answer' or 'reply'; owner_id: the user who posted the item.
CREATE TABLE likes (
  kind VARCHAR(10) NOT NULL, item_id INT NOT NULL, user_id INT NOT NULL, owner_id INT NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
  PRIMARY KEY (kind, item_id, user_id)
);
-- kind: 'question', 'answer', 'reply' or 'user'.
CREATE TABLE reports (
  kind VARCHAR(10) NOT NULL, item_id INT NOT NULL, user_id INT NOT NULL, owner_id INT NOT NULL,
  content VARCHAR(5000) DEFAULT '' NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
  PRIMARY KEY (kind, item_id, user_id)
);
CREATE TABLE follows (
  user_id INT NOT NULL REFERENCES users(id), follower_id INT NOT NULL REFERENCES users(id),
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
  PRIMARY KEY (user_id, follower_id)
);
-- One row per event for the user it concerns. flag as the app's notification list reads it:
-- 1 question, 2 follower, 3 answer, 4 announcement, 5 win, 6 question liked, 7 answer liked,
-- 8 badge, 9 contest. actor_id: who did it; item_id: the announcement, contest or badge kind.
CREATE TABLE notifications (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT NOT NULL, flag INT NOT NULL, actor_id INT DEFAULT 0 NOT NULL,
  question_id INT DEFAULT 0 NOT NULL, answer_id INT DEFAULT 0 NOT NULL, item_id INT DEFAULT 0 NOT NULL,
  seen INT DEFAULT 0 NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE searches (keyword VARCHAR(255) PRIMARY KEY, hits INT DEFAULT 0 NOT NULL);
CREATE TABLE contact_messages (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(2000) NOT NULL, email VARCHAR(255) NOT NULL, subject VARCHAR(2000) NOT NULL, message CLOB NOT NULL,
  created TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE about (id INT PRIMARY KEY, text CLOB NOT NULL);
CREATE TABLE announcements (
  id INT PRIMARY KEY, title VARCHAR(255) NOT NULL, description CLOB NOT NULL,
  image VARCHAR(255) DEFAULT '' NOT NULL, image_width INT DEFAULT 0 NOT NULL, image_height INT DEFAULT 0 NOT NULL,
  link VARCHAR(255) DEFAULT '' NOT NULL, created TIMESTAMP NOT NULL
);
-- A contest runs from starts to ends; its winners are the users whose posts got the most likes then.
CREATE TABLE contests (
  id INT PRIMARY KEY, title VARCHAR(255) NOT NULL, description CLOB NOT NULL,
  photo VARCHAR(255) DEFAULT '' NOT NULL, width INT DEFAULT 0 NOT NULL, height INT DEFAULT 0 NOT NULL,
  starts TIMESTAMP NOT NULL, ends TIMESTAMP NOT NULL
);
