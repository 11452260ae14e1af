-- What only an administrator would enter: categories, the about text, announcements, contests.
-- The ask screen tells two main categories apart: Games (id 2) and one that holds every other sub-category.
INSERT INTO categories (id, name) VALUES (1, 'Lifestyle'), (2, 'Games');
INSERT INTO subcategories (id, cat_id, name) VALUES
  (1, 1, 'Fashion'), (2, 1, 'Travel'),
  (3, 2, 'Board games'), (4, 2, 'Party games'),
  (5, 1, 'Recipes'), (6, 1, 'Restaurants');
INSERT INTO about (id, text) VALUES (1, 'Beltavik is a community where members ask questions, answer each other and win the weekly contest.');
INSERT INTO announcements (id, title, description, link, created) VALUES
  (1, 'Welcome', 'Ask your first question and meet the community.', '', DATEADD('DAY', -10, CURRENT_TIMESTAMP)),
  (2, 'Weekly contest', 'The member whose posts get the most likes this week wins.', 'https://example.org/contest', DATEADD('DAY', -1, CURRENT_TIMESTAMP));
INSERT INTO contests (id, title, description, starts, ends) VALUES
  (1, 'Last week''s contest', 'Most liked posts of last week.', DATEADD('DAY', -14, CURRENT_DATE), DATEADD('DAY', -7, CURRENT_DATE)),
  (2, 'This week''s contest', 'Most liked posts of this week.', DATEADD('DAY', -7, CURRENT_DATE), DATEADD('DAY', 1, CURRENT_DATE));
